/*
 * Mutable holder for one media folder's bucket id, name, path, thumbnail and title.
 */
package com.dravotor.videoeditor.photovideomaker.Model;

public class FolderData {
    public String bucketId;
    public String bucketName;
    public String path;
    public String thumbnail;
    public String title;
}
