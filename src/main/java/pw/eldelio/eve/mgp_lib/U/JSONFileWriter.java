/*
 * Serialises an org.json array or object with toString and writes it to a file, replacing any
 * existing file. Both public methods turn every exception into a false return.
 */
package pw.eldelio.eve.mgp_lib.U;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSONFileWriter {
    public static boolean write_array(File outfile,JSONArray valstobeleft_arr){
        try{
            internal_write(outfile,valstobeleft_arr.toString());
            return true;
        }catch(Exception e){
            return false;
        }
    }
    public static boolean write_object(File outfile,JSONObject valstobeleft_obj){
        try{
            internal_write(outfile,valstobeleft_obj.toString());
            return true;
        }catch(Exception e){
            return false;
        }
    }
    /**
     * A null target, a directory, or an existing file that cannot be written throws before
     * anything is written. An existing writable file is deleted and recreated.
     */
    private static void internal_write(File outfile, String dump) throws Exception{
        if (outfile==null)
            throw new Exception("invalid file");
        if (outfile.exists()) {
            if (outfile.isFile() && outfile.canWrite())
                outfile.delete();
            else
                throw new Exception("cant delete file or file is dir");
        }
        outfile.createNewFile();
        OutputStream os = new FileOutputStream(outfile);
        // getBytes uses the platform default charset.
        os.write(dump.getBytes());
        os.close();
    }
}
