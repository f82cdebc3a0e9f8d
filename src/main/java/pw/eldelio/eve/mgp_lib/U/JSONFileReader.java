/*
 * Loads a whole file as UTF-8 text and parses it as an org.json array or object.
 */
package pw.eldelio.eve.mgp_lib.U;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONFileReader {
    /**
     * Any failure gives null instead of an exception, so callers must check for null. This covers
     * a missing file, a read error, or text that is not a JSON array.
     */
    public static JSONArray read_array(File infile){
        try{
            String infile_contents=get_file_text(infile);
            return new JSONArray(infile_contents);
        }catch(Exception e){
            return null;
        }
    }
    public static JSONObject read_object(File infile){
        try{
            String infile_contents=get_file_text(infile);
            return new JSONObject(infile_contents);
        }catch(Exception e){
            return null;
        }
    }
    private static String get_file_text(File infile) throws IOException{
        InputStream is = new FileInputStream(infile);
        Writer writer = new StringWriter();
        // Copies the decoded characters in chunks of up to 8192 until read returns -1 at end of
        // file.
        char[] buffer=new char[8192];
        Reader reader = new BufferedReader(
                new InputStreamReader(is, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        is.close();
        return writer.toString();
    }
}
