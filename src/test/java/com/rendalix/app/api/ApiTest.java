package com.rendalix.app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rendalix.app.AppTest;
import com.rendalix.app.api.api_database.BasicResult;
import com.rendalix.app.api.api_database.LoginAPIResult;
import com.rendalix.app.api.api_database.QuerySelectAllAPIResult;
import com.rendalix.app.tools.DataSelectSave;

import org.junit.Test;

/** API's own wrappers against the running stub server. */
public class ApiTest extends AppTest {

    @Test
    public void selectDataLoadsIntoDataSelectSave() {
        BasicResult[] result = new BasicResult[1];
        API.doQuerySelectAllAPI(r -> result[0] = r);
        await(() -> result[0] != null);
        assertEquals(1, result[0].getResult());
        new DataSelectSave((QuerySelectAllAPIResult) result[0]).saveData();
        assertFalse(DataSelectSave.briYearList.isEmpty());
        assertFalse(DataSelectSave.eduList.isEmpty());
    }

    @Test
    public void loginReturnsTokenMemberAndVerifyAndRefusesAWrongPassword() {
        LoginAPIResult ok = (LoginAPIResult) login("wei@example.com", "wei12345");
        assertEquals(1, ok.getResult());
        assertNotNull(ok.getToken());
        assertEquals(1002, ok.getMem_num());
        assertEquals(1, ok.getVerify());
        assertEquals(0, ((LoginAPIResult) login("ting@example.com", "ting12345")).getVerify());

        BasicResult refused = login("wei@example.com", "wrong");
        assertEquals(0, refused.getResult());
        assertTrue(refused.getMsg().length() > 0);
    }
}
