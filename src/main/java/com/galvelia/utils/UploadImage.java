/*
 * Uploads one file to a URL as a multipart/form-data POST on a new background thread and reports
 * the outcome through a listener. execute stores the path, URL, listener, field name and mid in
 * fields of one shared instance and then starts a thread that runs run, which reads those fields
 * when it starts, so they hold whatever the latest execute stored. run sends mid and gametype
 * fields plus the file part, then reads the response. success or failed is called on that worker
 * thread.
 */
package com.galvelia.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadImage implements Runnable {

    /**
     * Created lazily on first getInstance call and reused by every upload after that.
     */
    private static UploadImage uploadImage = null;
    private UploadImageListener mListener;
    private String filePath;
    private String uploadUrl;

    /**
     * Form field name of the file part; execute sets it to icon when given null.
     */
    private String uploadType;

    private int mid;

    public interface UploadImageListener{
        void success(String info);
        void failed(String info);
    }

    public static UploadImage getInstance(){
        if (uploadImage == null){
            uploadImage = new UploadImage();
        }
        return uploadImage;
    }

    public void execute(String file, String url, UploadImageListener listener, String uploadType, int mid){
        filePath = file;
        uploadUrl = url;
        mListener = listener;
        this.mid = mid;
        this.uploadType = uploadType == null ? "icon" : uploadType;

        // Each execute starts a separate thread that runs this same instance.
        Thread thread = new Thread(this);
        thread.start();
    }
    @Override
    public void run() {
        String end = "\r\n";
        String Hyphens = "--";
        // Every part starts with two hyphens plus this boundary and CRLF, and the body ends with
        // the boundary followed by two hyphens.
        String boundary = "*****";
        // Caps the read buffer at 1 MiB (1048576 bytes).
        final int MAX_SIZE = 1024 * 1024;

        FileInputStream file;

        try {
            File f = new File(filePath);
            file = new FileInputStream(f);
        } catch (FileNotFoundException e) {
            // A missing file is reported before any connection is opened.
            if (mListener != null) mListener.failed(e.getMessage());
            return;
        }
        HttpURLConnection connection = null;

        try {
            URL url = new URL(uploadUrl);
            connection = (HttpURLConnection) url.openConnection();
            // Connect timeout of 10000 ms, that is 10 seconds.
            connection.setConnectTimeout(10000);

             /* 允许Input、Output，不使用Cache */
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);

             /* 设置传送的method=POST */
            connection.setRequestMethod("POST");
             /* setRequestProperty */
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

             /* 设置DataOutputStream */
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());

            // For mid 7 this yields the boundary line, Content-Disposition with name mid, an empty
            // line, then 7, each ended by CRLF.
            String gid = addParam("mid", ""+ mid, Hyphens, boundary, end);
            String gtype = addParam("gametype", "pokaa", Hyphens, boundary, end);

            dos.write(gid.getBytes("UTF-8"));
            dos.write(gtype.getBytes("UTF-8"));
             /* sent to server */
            dos.writeBytes(Hyphens + boundary + end);
            String FileName = "icon.jpg";
            // The file part always uses the filename icon.jpg; writeBytes sends one byte per char,
            // whereas the two fields above are encoded as UTF-8.
            dos.writeBytes("Content-Disposition: form-data; name=\"" + uploadType + "\";" + "filename=\"" + FileName + "\"" + end);
            dos.writeBytes("Content-Type: application/octet-stream" + end);
            dos.writeBytes("Content-Transfer-Encoding: binary" + end);
            dos.writeBytes(end);
            int bytesAvailable = file.available();
            // For example, a 2.5 MiB file gets a 1 MiB buffer and is read as 1 MiB, 1 MiB and 0.5
            // MiB; then available is 0, bufferSize becomes 0, read returns 0 and the loop stops.
            int bufferSize = Math.min(bytesAvailable, MAX_SIZE);
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            // An empty file gives a zero-length buffer, so the loop never runs and the part is
            // sent with no content.
            while ((length = file.read(buffer, 0, bufferSize)) > 0){
                dos.write(buffer, 0, length);
                bytesAvailable = file.available();
                bufferSize = Math.min(bytesAvailable, MAX_SIZE);
            }

            dos.writeBytes(end);
            dos.writeBytes(Hyphens + boundary + Hyphens + end);

            file.close();

            dos.flush();
            dos.close();

        } catch (IOException e) {
            // Any I/O error while connecting or writing is reported with its message.
            if (mListener != null) mListener.failed(e.getMessage());
            return;
        }

        try {
            // Reading the response code completes the request. Success is reported only for HTTP
            // 200.
            int respCode = connection.getResponseCode();
            StringBuilder respContent = new StringBuilder();
            if (respCode == HttpURLConnection.HTTP_OK){
                    /* 从InputStream 取得 respContent字串. */
                InputStream respData = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(respData));
                String inputLine;

                // readLine drops line terminators, so a multi-line response reaches the listener
                // joined with no separators.
                while ((inputLine = reader.readLine()) != null) {
                    respContent.append(inputLine);
                }
                reader.close();

                connection.disconnect();
                if (mListener != null)mListener.success(respContent.toString());
                return;

            }

        } catch (IOException e) {
            if (mListener != null)mListener.failed("parse response"+e.getMessage());
            return;
        }
        // Reached only when the response code is not 200; failed is then called with a fixed
        // message.
        if (mListener != null){
            mListener.failed("未知原因");
        }
    }

    /**
     * Formats one text field part: boundary line, Content-Disposition with the key, an empty line,
     * then the value, each ended by CRLF.
     */
    private String addParam(String key, String value, String Hyphens, String boundary, String end){
        return Hyphens + boundary + end + "Content-Disposition: form-data; name=\"" + key + "\"" + end +
                end + value + end;
    }
}
