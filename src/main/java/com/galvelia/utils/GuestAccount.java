/*
 * Keeps one identifier string in two stores: the "GetUUID" shared preferences, and a hidden file
 * named "." plus FILE_ACCOUNTS that is copied into four directories. The static block builds those
 * directories from the Cocos2dxHelper activity, so that activity must exist when the class loads.
 * getUUID, readOnlyUUID and saveUUID work on the preferences. saveUUIDToStorage and
 * getUUIDFromStorage write and read the file copies through saveFile and readFile.
 */
package com.galvelia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GuestAccount {

    public static final String STORE_NAME = "GetUUID";
    public static final String STORE_KEY_UUID = "UUID";
    public final static String FILE_ACCOUNTS = "accounts_sixplusholdem.dat";
    public static String PATH_DATA_FILE_ACCOUNTS = "";
    public static String PATH_ENGINE_FILE_ACCOUNTS = "";
    public static String PATH_INTERNEL_FILE_ACCOUNTS = "";
    public static String PATH_ROOT_FILE_ACCOUNTS = "";
    static{
        // The four directories are a hidden package folder under external storage, the package's
        // Android/data folder, the storage root, and the private "dict" directory, which getDir
        // creates if it is absent.
        PATH_ENGINE_FILE_ACCOUNTS = Environment.getExternalStorageDirectory()+File.separator+"."+Cocos2dxHelper.getActivity().getPackageName()+"/dict";
        PATH_DATA_FILE_ACCOUNTS = Environment.getExternalStorageDirectory() + File.separator + "Android/data/" + Cocos2dxHelper.getActivity().getPackageName()+"/dict";
        PATH_ROOT_FILE_ACCOUNTS = "" + Environment.getExternalStorageDirectory();
        PATH_INTERNEL_FILE_ACCOUNTS = Cocos2dxHelper.getActivity().getDir("dict", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * 是否存在文件
     * @param path
     * @return
     */
    public static boolean exists(String path)
    {
        // Like readFile and saveFile, this takes a directory and appends the hidden file name
        // itself.
        File file = new File(path + File.separator + "." + FILE_ACCOUNTS);
        return file.exists();
    }

    /**
     * Creates and stores a value on first use. The write below also runs when a value was found,
     * so each call rewrites the same value with a blocking commit.
     */
    public static String getUUID(){

        String UUID = Cocos2dxHelper.getActivity().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).getString(STORE_KEY_UUID, "");

        // getString falls back to "" when the key is absent. A new value is the 36-character UUID
        // text with its four dashes removed, which leaves 32 hex digits.
        if (UUID.equals("") || UUID == null){
            UUID = java.util.UUID.randomUUID().toString().replace("-", "");
        }

        if (!UUID.equals("") && UUID != null) {
            SharedPreferences sp = Cocos2dxHelper.getActivity().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(STORE_KEY_UUID, UUID);
            editor.commit();
        }

        return UUID;
    }

    /**
     * 从存储文件读取uuid
     * @return
     */
    public static String getUUIDFromStorage()
    {
        // Takes the first non-empty copy, checking the root, then Android/data, then the hidden
        // package folder, then private storage. For example, if only the private copy exists,
        // three reads return "" and the fourth supplies the value. Returns "" if no copy exists.
        String UUID = "";
        if(UUID.equals("") ){
            UUID = readFile(PATH_ROOT_FILE_ACCOUNTS);
            if (UUID.equals("") || UUID== null){
                UUID = readFile(PATH_DATA_FILE_ACCOUNTS);
                if (UUID.equals("") || UUID == null){
                    UUID = readFile(PATH_ENGINE_FILE_ACCOUNTS);
                    if (UUID.equals("") || UUID == null){
                        UUID = readFile(PATH_INTERNEL_FILE_ACCOUNTS);
                    }
                }
            }
        }
        return UUID;
    }

    /**
     * 存储uuid
     * @param uuid
     */
    public static void saveUUIDToStorage(String uuid)
    {
        // Empty values are skipped, so they never blank out copies that are already stored.
        if (!uuid.equals("") && uuid != null){
            saveFile(PATH_ENGINE_FILE_ACCOUNTS, uuid);
            saveFile(PATH_DATA_FILE_ACCOUNTS, uuid);
            saveFile(PATH_ROOT_FILE_ACCOUNTS,uuid);
            saveFile(PATH_INTERNEL_FILE_ACCOUNTS,uuid);
        }
    }

    /**
     * 只读uuid，不存在不会主动创建
     * @return
     */
    public static String readOnlyUUID(){
        // Unlike getUUID, this returns "" when nothing is stored and writes nothing.
        return Cocos2dxHelper.getActivity().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE).getString(STORE_KEY_UUID, "");
    }

    public static void saveUUID(String uuid){
        if (!uuid.equals("") && uuid != null){
            SharedPreferences sp = Cocos2dxHelper.getActivity().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(STORE_KEY_UUID, uuid);
            editor.commit();
        }
    }

    /**
     * 从文件读取
     * @param path
     * @return
     */
    public static String readFile(String path)
    {
        // Lines are joined without separators, so the single-line value that saveFile writes comes
        // back unchanged. A missing file gives "".
        File fileObj = new File(path + File.separator + "." + FILE_ACCOUNTS);
        StringBuffer buffer = new StringBuffer();
        if(fileObj.exists()){
            try{
                FileReader reader = new FileReader(path + File.separator + "." + FILE_ACCOUNTS);
                BufferedReader br = new BufferedReader(reader);
                while(br.ready()){
                    buffer.append(br.readLine());
                }
                br.close();
                reader.close();
            }catch(IOException e){
                e.printStackTrace();
            }
        }
        return buffer.toString();
    }

    /**
     * 存储文件
     * @param path
     * @param txt
     */
    public static void saveFile(String path,String txt) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        FileWriter fileWriter = null;
        String fullPath =  path + File.separator + "." + FILE_ACCOUNTS;
        try {
            // Passing false overwrites the file rather than appending to it. If the directory
            // could not be made, this constructor throws and that copy is skipped. The catch below
            // then also absorbs the close call on the still-null writer.
            fileWriter = new FileWriter(fullPath, false);
            fileWriter.write(txt);
            fileWriter.flush();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                fileWriter.close();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
