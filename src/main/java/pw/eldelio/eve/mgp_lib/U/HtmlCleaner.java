/*
 * Strips markup from HTML by calling jsoup through reflection, so jsoup is used when it is on the
 * classpath and no compile-time dependency is needed. Without jsoup the input comes back
 * unchanged.
 */
package pw.eldelio.eve.mgp_lib.U;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HtmlCleaner {
    private static Boolean jsoupFound;
    /**
     * The lookup result is cached in jsoupFound after the first call, so Class.forName runs at
     * most once while the field stays set.
     */
    private static boolean jsoup_support(){
        if (jsoupFound==null)
            try {
                    if (Class.forName("org.jsoup.Jsoup")!=null)
                        jsoupFound=true;
                    else
                        jsoupFound=false;
            }catch (ClassNotFoundException e) {
                jsoupFound=false;
            }
        return jsoupFound;
    }
    /**
     * Calls Jsoup.parse(html).text() reflectively, and any reflection failure falls back to
     * returning the raw html.
     */
    private static String jsoup_text(String html){
        try {
            Class<?>jsoupClass=Class.forName("org.jsoup.Jsoup");
            Method parser=jsoupClass.getMethod("parse",String.class);
            Object document_jsoup=parser.invoke(null,html);
            Method textExtractor=document_jsoup.getClass().getMethod("text");
            String text=(String)textExtractor.invoke(document_jsoup);
            return text;
        }catch (ClassNotFoundException|NoSuchMethodException|IllegalAccessException|InvocationTargetException e){
            return html;
        }
    }
    public static String clear_html(String html){
        if (jsoup_support())
            return jsoup_text(html);
        else
            return html;
    }
}
