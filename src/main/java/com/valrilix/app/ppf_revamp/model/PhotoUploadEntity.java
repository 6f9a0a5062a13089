/*
 * Room row in ppfPhotoUploadTable pairing an id with an image model string. The fields are final,
 * so Room builds rows through the constructor whose parameter names match the fields.
 */
package com.valrilix.app.ppf_revamp.model;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "ppfPhotoUploadTable")
@StabilityInferred(parameters = 0)
public final class PhotoUploadEntity {

    /**
     * Primary key, so no two rows can share an id.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    private final String id;

    @ColumnInfo(name = "image_model")
    private final String imageModel;

    public PhotoUploadEntity(String id, String imageModel) {
        this.id = id;
        this.imageModel = imageModel;
    }

    public final String getId() {
        return this.id;
    }

    public final String getImageModel() {
        return this.imageModel;
    }
}
