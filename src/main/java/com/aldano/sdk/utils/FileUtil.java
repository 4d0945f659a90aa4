/*
 * File helpers that create, read and write text files, list directory contents, and work out the
 * SDK's working folders. The nextjoysdk base folder goes under external storage on API 28 or lower
 * when media is mounted, and otherwise under the app's internal files folder. getDownloadDir and
 * getSecurityPath add a subfolder under that base and create it if missing. The internal-storage
 * path reads the Application from AldaNoGameSDK, which must already hold one.
 */
package com.aldano.sdk.utils;

import android.os.Build;
import android.os.Environment;

import com.aldano.sdk.AldaNoGameSDK;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtil {
    private static final String DIR_NAME = "nextjoysdk";
    public static final String PATH_DOWNLOAD = "download";


    public static File creatFile(String path) throws Exception{
        // If the file is missing, it is created empty. Its parent folder must already exist, or
        // createNewFile throws IOException.
        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     *  IO 读取文件
     * @param fileName
     * @return
     */
    public static String fileReadToStr(String fileName) {
        try {
            // A missing file is created first, so it reads as "" rather than null; null means an
            // error. readLine drops line breaks, so "a\nb" comes back as "ab".
            File file = creatFile(fileName);
            BufferedReader br = new BufferedReader ( new FileReader(file));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while((line =br.readLine()) != null){
                sb.append(line);
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * With append true the text is added to the end; with false the file is truncated first. It
     * writes in the platform charset and returns false on any error.
     */
    public static boolean writeStrTOFile(String str,String fileName,boolean append) {
        try {
            BufferedWriter out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileName, append)));
            out.write(str);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 通过URL过滤获取FileName
     *
     * @param url
     * @return 最后一个 "/" 之后的部分
     */
    public static String filterUrlGetFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static List<File> getAllFiles(String dirPath) {
        File f = new File(dirPath);
        List<File> allFiles = new ArrayList<>();
        File[] list = f.listFiles();
        // listFiles returns null for a missing path or a non-folder, and that case returns an
        // empty list that can be changed. Otherwise the result is a fixed-size Arrays.asList view,
        // where add or remove throws UnsupportedOperationException.
        if (!f.exists() || list == null) {
            return allFiles;
        }
        List<File> files = Arrays.asList(list);
        return files;
    }


    /**
     * 获取基础目录
     * @return 基础目录路径
     */
    private static String getBasePath() {
        String path = null;
        // Only API 28 and lower may use the external storage root, and only while it is mounted;
        // every other case falls back to internal app storage.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
             LogUtil.e("getBasePath.....getExternalStorageDirectory");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DIR_NAME;
                File directory = new File(path);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
            } else {
                LogUtil.e("getBasePath.....getFilesDir");
                path = AldaNoGameSDK.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + DIR_NAME;
                File directory = new File(path);
                if (!directory.exists()) {
                    directory.mkdirs();
                }
            }
        } else {
             LogUtil.e("getBasePath.....getFilesDir");
            path = AldaNoGameSDK.getInstance().getApplication().getFilesDir().getAbsolutePath() + File.separator + DIR_NAME;
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
        }
        return path;
    }

    public static String getDownloadDir() {
        // Each call rebuilds the path from getBasePath, so the base folder and the download folder
        // are both created if either is missing.
        String downloadPath = getBasePath() + File.separator + PATH_DOWNLOAD;
        File directory = new File(downloadPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return downloadPath;
    }
    public static String getSecurityPath(String name) {
        // name is added to the path as given, so a value with separators creates nested folders
        // through mkdirs.
        String path = getBasePath() + File.separator + name;
        File directory = new File(path);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return path;
    }
}
