package calvolix.apple.com.medicalentrancenepal.Databases;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the prebuilt entrancedb.db from assets into the app's databases directory, then opens it.
 */
public class DatabaseCreator {

    private Context context;

    private static final String DB_NAME = "entrancedb.db";

    public DatabaseCreator(Context context){
        this.context = context;
    }

    /* This is the public method that is to be called
        The purpose of this method is to check the state of the database and if not exists, then call the appropriate
        methods to create, on Database States
     */
    public SQLiteDatabase openDatabase(){
        File dbFile = context.getDatabasePath(DB_NAME);
        // The copy happens only when the file is missing. An existing file is kept, so
        // DatabaseLoader deletes it to force a fresh copy.
        if(!dbFile.exists()){
            try{
                // Creates the databases directory and an empty file first, so the FileOutputStream
                // below has a parent directory; the copy then overwrites that file.
                SQLiteDatabase checkDB = context.openOrCreateDatabase(DB_NAME,Context.MODE_PRIVATE,null);
                if(checkDB != null){
                    checkDB.close();
                    Log.e("CheckDB a status : ","Not NULL ");
                }else{
                    Log.e("CheckDB a status : ","NULL ");
                }
                copyDatabase(dbFile);
            }catch (IOException e){
                // The file already exists at this point; it is deleted so that the next call
                // copies again instead of opening a partial file.
                dbFile.delete();
                throw new RuntimeException("Error creating source database", e);
            }
        }

        // Read-only handle; the caller owns it and must close it.
        return SQLiteDatabase.openDatabase(dbFile.getPath(),null,SQLiteDatabase.OPEN_READONLY);
    }

    // the function that will transfer the content of the asset to assigned file
    private void copyDatabase(File dbFile) throws IOException{
        Log.e("Copy Status : ","Function entered");
        if(context == null){
            Log.e("Context status : ","NULL");
        }else{
            Log.e("Context status : ","Not Null");
        }
        AssetManager am = context.getAssets();
        Log.e("Copy Satatus : ","Yo");
        InputStream is = am.open(DB_NAME);
        Log.e("Copy Status : ","Function stage 1");
        OutputStream os = null;
        // The streams are closed in finally, also when a read or write throws.
        try{
            os = new FileOutputStream(dbFile);
            Log.e("Copy Status : ","Function Stage 2");
            byte[] buffer = new byte[1024];
            Log.e("Copy Status : ","Function stage 3");
            int length;
            // read returns -1 at end of stream; each pass writes at most 1024 bytes.
            while((length = is.read(buffer)) > 0){
                Log.e("Copy Status : "," begaining to copy");
                os.write(buffer, 0, length);
                Log.e("Copy Status : "," copied probably");
            }

            os.flush();
        }finally{
            if(os != null){
                os.close();
            }
            is.close();
        }
    }
}
