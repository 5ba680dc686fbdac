/*
 * Checks that MakeFakeJson's first sign-up body parses back as JSON, with embedded quotes and
 * backslashes intact.
 */
package com.rendalix.app.api.tools;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

public class MakeFakeJsonTest {

    @Test
    public void signUpStep1BodyReadsBackWithQuotesEscaped() {
        ArrayList<Object> values = new ArrayList<>(Arrays.asList("王\"小明\"", "0912345678", 1, "a@b.tw", "台北", "pa\\ss"));
        Map<?, ?> body = new Gson().fromJson(MakeFakeJson.make(MakeFakeJson.SINGUP_1, values), Map.class);
        assertEquals("王\"小明\"", body.get("name"));
        // The integer 1 reads back as the string "1", so make writes it quoted; Gson would give a
        // Double for a bare number.
        assertEquals("1", body.get("sex"));
        assertEquals("pa\\ss", body.get("passwd"));
        assertEquals(6, body.size());
    }
}
