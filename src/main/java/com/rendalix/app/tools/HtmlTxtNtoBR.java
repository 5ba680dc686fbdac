package com.rendalix.app.tools;

public class HtmlTxtNtoBR {

    /**
     * Decodes the HTML entities the server escapes and turns line breaks into &lt;br&gt;, so the
     * text can go to Html.fromHtml.
     */
    public static String HTMLDecode2(String txt) {
        return txt.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
                .replace("&amp;", "&").replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
