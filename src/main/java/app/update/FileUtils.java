/*
 * Recursively empties and removes directories, and deletes single files. clearDirectory deletes
 * every regular file directly under a path, and for each subdirectory empties it and deletes it
 * via deleteDirectory. Exceptions are printed and swallowed, so callers learn of trouble only from
 * return values or leftover files.
 */
package app.update;

import app.util.StringUtils;

import java.io.File;

/**
 * Description:文件操作工具类
 */
public class FileUtils {

    /**
     * 清空文件夹
     */
    public static boolean clearDirectory(String path) {
        // Ends true only if at least one subdirectory was processed; deleting only files, or
        // deleting nothing, returns false.
        boolean removedDirectory = false;
        try {
            File file = new File(path);
            if (!file.exists()) {
                return removedDirectory;
            }
            if (!file.isDirectory()) {
                return removedDirectory;
            }
            // list() can return null on an I/O error; the resulting exception is caught below and
            // false is returned.
            String[] tempList = file.list();
            File temp = null;
            for (int i = 0; i < tempList.length; i++) {
                String sp = File.separator;
                if (path.endsWith(sp)) {
                    temp = new File(path + tempList[i]);
                } else {
                    temp = new File(path + sp + tempList[i]);
                }
                if (temp.isFile()) {
                    temp.delete();
                }
                if (temp.isDirectory()) {
                    clearDirectory(path + "/" + tempList[i]);
                    deleteDirectory(path + "/" + tempList[i]);
                    removedDirectory = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return removedDirectory;
    }

    /**
     * 删除指定文件
     *
     * @param path 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String path) {
        // Null or empty paths and paths that do not exist return false without touching the disk.
        if (StringUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 删除文件夹和文件夹下的文件
     */
    public static void deleteDirectory(String path) {
        try {
            clearDirectory(path);
            File file = new File(path);
            // The delete result is ignored; a directory that is not fully emptied stays in place.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
