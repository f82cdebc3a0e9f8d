/*
 * Reads an Android raw resource by id as UTF-8 text and parses it as an org.json array or object.
 * It returns null for a bad id, a read error or text of the wrong JSON shape.
 */
package pw.eldelio.eve.mgp_lib.U;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONResourceExtractor {
    public static JSONArray extract_array(Context ctx,int resourceId){
        try{
            String infile_contents=get_resource_text(ctx,resourceId);
            return new JSONArray(infile_contents);
        }catch(Exception e){
            return null;
        }
    }
    public static JSONObject extract_object(Context ctx,int resourceId){
        try{
            String infile_contents=get_resource_text(ctx,resourceId);
            return new JSONObject(infile_contents);
        }catch(Exception e){
            return null;
        }
    }
    private static String get_resource_text(Context context, int res) throws IOException {
        // openRawResource throws Resources.NotFoundException for an unknown id, and the public
        // methods' general catch turns that into null.
        InputStream is = context.getResources().openRawResource(res);
        Writer writer = new StringWriter();
        char[] buffer=new char[8192];
        Reader reader = new BufferedReader(
                new InputStreamReader(is, "UTF-8"));
        int n;
        // Reads up to 8192 characters at a time into the StringWriter until end of stream.
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        is.close();
        return writer.toString();
    }
}
