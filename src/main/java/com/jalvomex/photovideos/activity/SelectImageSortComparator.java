/*
 * Orders folder keys for the image picker by the activity's current sortOrder, reading each
 * folder's first image from the application. Name orders compare the first image's folderName,
 * ignoring case. Date orders compare the last-modified time of the directory that holds the first
 * image. Descending orders swap the operands, and any other sortOrder makes every pair compare
 * equal.
 */
package com.jalvomex.photovideos.activity;

import com.jalvomex.photovideos.util.AudioUtils;
import com.jalvomex.photovideos.util.Logger;

import java.io.File;
import java.util.Comparator;

class SelectImageSortComparator implements Comparator<String> {

    final SelectImageActivity activity;

    SelectImageSortComparator(SelectImageActivity selectImageActivity) {
        activity = selectImageActivity;
    }

    @Override
    public int compare(String first, String second) {
        if ((activity.sortOrder != AudioUtils.SORT_NAME_ASC.intValue()) && (activity.sortOrder != AudioUtils.SORT_NAME_DESC.intValue())) {
            if ((activity.sortOrder != AudioUtils.SORT_DATE_ASC.intValue()) && (activity.sortOrder != AudioUtils.SORT_DATE_DESC.intValue())) {
                return 0;
            }

            String imgPath_1 = activity.application.getImagesInFolder(first).get(0).path;
            String imgPath_2 = activity.application.getImagesInFolder(second).get(0).path;
            String[] arrayFolderName1 = imgPath_1.split("/");
            String[] arrayFolderName2 = imgPath_2.split("/");
            if ((arrayFolderName1.length == 0) || (arrayFolderName2.length == 0)) {
                return 0;
            }

            // strip the file name to get the folder path
            String folderPath1 = imgPath_1.replace(arrayFolderName1[arrayFolderName1.length -1], "");
            String folderPath2 = imgPath_2.replace(arrayFolderName2[arrayFolderName2.length -1], "");
            // For /sd/Trip/a.jpg the last split part is a.jpg, so folderPath1 becomes /sd/Trip/;
            // lastModified of a path that does not exist is 0.
            File file1 = new File(folderPath1);
            File file2 = new File(folderPath2);
            Logger.log(("xxx: " + file1.lastModified()) + file1.getAbsolutePath() + "___" + file2.lastModified() + " " + file2.getAbsolutePath());
            if (activity.sortOrder == AudioUtils.SORT_DATE_ASC.intValue()) {
                return Long.compare(file1.lastModified(), file2.lastModified());
            }
            else {
                // Operands are swapped so the most recently modified folder comes first.
                return Long.compare(file2.lastModified(), file1.lastModified());
            }

        }
        else if((activity.application.getImagesInFolder(first) != null) && (activity.application.getImagesInFolder(second) != null)) {
            // The keys are replaced by display folder names, so two keys sharing a folder name
            // compare equal.
            first = activity.application.getImagesInFolder(first).get(0).folderName;
            second = activity.application.getImagesInFolder(second).get(0).folderName;
            if(activity.sortOrder == AudioUtils.SORT_NAME_ASC.intValue()) {
                return first.compareToIgnoreCase(second);
            }

            return second.compareToIgnoreCase(first);
        }

        // Reached when getImagesInFolder returns null for either name.
        return 0;
        
    }
}
