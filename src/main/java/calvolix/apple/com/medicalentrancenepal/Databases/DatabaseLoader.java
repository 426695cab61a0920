package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replaces the database when the marker stored in the private file Update.ss differs from update.
 */
public class DatabaseLoader {
    Context ourContext;
    String DB_PATH = "data/data/calvolix.apple.com.medicalentrancenepal/databases/"; // path to the database stored in phone
    String DB_NAME = "entrancedb.db"; // name of the database

    String value = ""; // stays empty when the marker file is empty
    boolean mustUpdate = false; // indicates if the database must be replaced
    /**
     * Changing this string forces the database to be replaced on the next execute.
     */
    String update = "33";

    public DatabaseLoader(Context context){
        ourContext = context;
    }

    /**
     * Deletion must come before copying, because DatabaseCreator copies only when the file is
     * missing.
     */
    public void execute(){
        makeTheFile();
        openFileLeve();

        if(mustUpdate){
            // delete the old database and copy and paste a new database
            deleteDB();
            copyNewDatabase();
            Log.e("Database","New database has copied");
        }else{
            Log.e("Database","No need to copy");
        }
    }

    private void makeTheFile(){
        String in = update;
        try{
            // First run: with no marker present, writes the current value and forces a copy.
            if(!ourContext.getFileStreamPath("Update.ss").exists()){
                mustUpdate = true;
                FileOutputStream fos = ourContext.openFileOutput("Update.ss",ourContext.MODE_PRIVATE);
                fos.write(in.getBytes());
                fos.close();
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void openFileLeve(){
        String in = update;

        try{
            FileInputStream fis = ourContext.openFileInput("Update.ss");
            // Buffer sized from available(); value ends up holding the file's contents. An empty
            // file gives a zero-length buffer, which a read fills with 0 bytes, so the loop stops at 0.
            byte[] inputByte = new byte[fis.available()];
            while((fis.read(inputByte)) > 0){
                value = new String(inputByte);
            }
            fis.close();
            // Any difference, e.g. "32" stored against "33", rewrites the marker and forces
            // replacement.
            if(!value.contentEquals(in)){
                mustUpdate = true;
                createFileLevel();
            }
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void createFileLevel(){
        String in = update;
        try{
            ourContext.getFileStreamPath("Update.ss");
            mustUpdate = true;
            FileOutputStream fos = ourContext.openFileOutput("Update.ss", ourContext.MODE_PRIVATE);
            fos.write(in.getBytes());
            fos.close();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void deleteDB(){
        // Removing the file is what makes DatabaseCreator copy the asset again.
        String myPath = ourContext.getDatabasePath(DB_NAME).getPath();
        try{
            File f = new File(myPath);

            if(f.exists()){
                f.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void copyNewDatabase(){
        DatabaseCreator dbCre = new DatabaseCreator(ourContext);
        // Failures are printed and execute completes; the marker is removed so the next start
        // copies again.
        try{
            dbCre.openDatabase().close();
        }catch (RuntimeException e){
            e.printStackTrace();
            ourContext.deleteFile("Update.ss");
        }
    }
}
