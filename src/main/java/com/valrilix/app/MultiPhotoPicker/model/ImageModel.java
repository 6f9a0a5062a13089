/*
 * A Parcelable record for one picked photo. It holds the photo's local id and path, its
 * server-side id and media URL, a tag, cover and upload/retry flags, and a delete mark. The static
 * helpers search or prune lists of these records by id or path. toServerModel builds the request
 * photo sent for a listing. writeToParcel and readFromParcel must handle the same fields in the
 * same order so that an instance survives being passed between Android components.
 */
package com.valrilix.app.MultiPhotoPicker.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.valrilix.app.ppf_revamp.model.PPFRequest;

import java.util.ArrayList;
import java.util.Iterator;

@Keep
public class ImageModel implements Parcelable {
    /**
     * Local identifier that the list helpers match case-insensitively. It is kept apart from
     * serverId, which is what toServerModel sends.
     */
    private String id;
    private String serverId;
    private String path;
    private String tag;
    private String pid;
    private String propId;
    private boolean isUploaded;
    private boolean isRetry;
    private boolean isCoverPhoto;
    /**
     * Starts false. setTag and setIsCoverPhoto set it to true, and the second constructor or a
     * parcel may supply it. No method here sets it back to false.
     */
    private boolean isPhotoDataUpdated = false;
    private String mediaUrl;
    private int orientation;
    private String displayTag;

    /**
     * Set only by the third constructor or read back from a parcel.
     */
    public String uuid;

    /**
     * Copied into the server photo by toServerModel, so toggling it changes what gets submitted.
     */
    public boolean markForDelete = false;

    /**
     * Returns false for a null list or null id, and skips null entries and entries without an id.
     * The match ignores case, so an entry with id "AB12" makes containsId(list, "ab12") true.
     */
    public static boolean containsId(ArrayList<ImageModel> list, String id) {
        if (list == null || id == null) return false;

        int len = list.size();
        ImageModel model;
        for (int i = 0; i < len; i++) {
            model = list.get(i);
            if (model != null && model.getId() != null && model.getId().equalsIgnoreCase(id))
                return true;
        }
        return false;
    }

    // Removes only the first matching entry.
    public static void removeObjectWithId(ArrayList<ImageModel> list, String id) {
        // A null id removes nothing, because equalsIgnoreCase(null) returns false. Removing
        // through the iterator keeps the loop valid while the list shrinks.
        if (list == null) return;
        Iterator<ImageModel> iterator = list.iterator();
        ImageModel model;
        while (iterator.hasNext()) {
            model = iterator.next();
            if (model != null && model.getId() != null && model.getId().equalsIgnoreCase(id)) {
                iterator.remove();
                return;
            }
        }
    }

    // Removes only the first matching entry.
    public static void removeObjectWithPath(ArrayList<ImageModel> list, String path) {
        // Same scan as removeObjectWithId, keyed on the local path. Entries with a null path are
        // skipped, and a null path argument matches nothing.
        if (list == null) return;
        Iterator<ImageModel> iterator = list.iterator();
        ImageModel model;
        while (iterator.hasNext()) {
            model = iterator.next();
            if (model != null && model.getPath() != null && model.getPath().equalsIgnoreCase(path)) {
                iterator.remove();
                return;
            }
        }
    }

    /**
     * Leaves serverId, mediaUrl and uuid null, orientation 0, and the upload, retry and updated
     * flags false.
     */
    public ImageModel(String id, String pid, String path, String propId, String tag, boolean cover) {
        this.id = id;
        this.pid = pid;
        this.path = path;
        this.propId = propId;
        this.tag = tag;
        this.isCoverPhoto = cover;
    }

    /**
     * The only constructor that sets orientation and the updated flag directly. pid, tag, propId
     * and the cover flag stay unset.
     */
    public ImageModel(String id, String path, int orientation, boolean isPhotoDataUpdated) {
        this.id = id;
        this.path = path;
        this.orientation = orientation;
        this.isPhotoDataUpdated = isPhotoDataUpdated;
    }

    /**
     * Sets uuid but no local id, so containsId and removeObjectWithId never match this instance
     * until setId is called.
     */
    public ImageModel(String pid, String path, String tag, String uuid, boolean cover) {
        this.pid = pid;
        this.path = path;
        this.tag = tag;
        this.uuid = uuid;
        this.isCoverPhoto = cover;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Changing the tag also marks the photo data as updated, even when the new tag equals the old
     * one.
     */
    public void setTag(String tag) {
        this.tag = tag;
        isPhotoDataUpdated = true;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public boolean isPhotoDataUpdated() {
        return isPhotoDataUpdated;
    }

    /**
     * Sends serverId and mediaUrl rather than the local id and path, so a photo not yet given
     * those sends null for both. The cover flag becomes "Y" or "N", screened is always "N", and
     * the tag becomes the photo type. propId and orientation are not carried over.
     */
    public PPFRequest.Listing.Media.Photo toServerModel() {
        PPFRequest.Listing.Media.Photo photo = new PPFRequest.Listing.Media.Photo();
        photo.setId(serverId);
        photo.setPath(mediaUrl);
        photo.setMarkForDelete(markForDelete);
        photo.setPid(pid);
        if (isCoverPhoto)
            photo.setCoverPhoto("Y");
        else
            photo.setCoverPhoto("N");
        photo.setScreened("N");
        photo.setType(tag);
        return photo;
    }

    @Override
    public String toString() {
        return "ImageModel{" +
                "id='" + id + '\'' +
                ", serverId='" + serverId + '\'' +
                ", path='" + path + '\'' +
                ", tag='" + tag + '\'' +
                ", pid='" + pid + '\'' +
                ", isUploaded=" + isUploaded +
                ", isRetry=" + isRetry +
                ", isCoverPhoto=" + isCoverPhoto +
                ", isPhotoDataUpdated=" + isPhotoDataUpdated +
                ", markForDelete=" + markForDelete +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", uuid='" + uuid + '\'' +
                '}';
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isCoverPhoto() {
        return isCoverPhoto;
    }

    /**
     * Like setTag, this marks the photo data as updated regardless of whether the value changed.
     */
    public void setIsCoverPhoto(boolean isCoverPhoto) {
        this.isCoverPhoto = isCoverPhoto;
        this.isPhotoDataUpdated = true;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getDisplayTag() {
        return displayTag;
    }

    public void setDisplayTag(String displayTag) {
        this.displayTag = displayTag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0. The order of writes here is the contract
        // readFromParcel relies on, so adding a field means adding it at the same position in both
        // methods.
        dest.writeString(this.id);
        dest.writeString(this.path);
        dest.writeString(this.tag);
        dest.writeString(this.pid);
        dest.writeString(this.propId);
        dest.writeString(this.mediaUrl);
        dest.writeInt(this.orientation);
        dest.writeByte(this.isRetry ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isUploaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isCoverPhoto ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPhotoDataUpdated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.markForDelete ? (byte) 1 : (byte) 0);
        dest.writeString(this.uuid);
        dest.writeString(this.serverId);
        dest.writeString(this.displayTag);
    }

    public ImageModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any nonzero byte becomes true.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.path = in.readString();
        this.tag = in.readString();
        this.pid = in.readString();
        this.propId = in.readString();
        this.mediaUrl = in.readString();
        this.orientation = in.readInt();
        this.isRetry = in.readByte() != 0;
        this.isUploaded = in.readByte() != 0;
        this.isCoverPhoto = in.readByte() != 0;
        this.isPhotoDataUpdated = in.readByte() != 0;
        this.markForDelete = in.readByte() != 0;
        this.uuid = in.readString();
        this.serverId = in.readString();
        this.displayTag = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays of them from a Parcel, going through the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<ImageModel> CREATOR = new Parcelable.Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
