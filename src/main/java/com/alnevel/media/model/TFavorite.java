package com.alnevel.media.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A favorite item stored in the TFavorite table; iType tells which kind of item iItemId refers to
 * (1 channel, 2 movie, 3 series). iPkiId is 0 until the row is stored and SQLite assigns a key.
 */
@Entity
public class TFavorite {
    @PrimaryKey(autoGenerate = true)
    public int iPkiId;
    public int iItemId;
    public String sTitle;
    public String sImage;
    public String sUrl;
    public int iType;

    @Ignore
    public TFavorite() {
    }

    /**
     * iPkiId is left at 0 so insertion assigns a new key.
     */
    public TFavorite(int iItemId, String sTitle, String sImage, String sUrl, int iType) {
        this.iItemId = iItemId;
        this.sTitle = sTitle;
        this.sImage = sImage;
        this.sUrl = sUrl;
        this.iType = iType;
    }

    public int getiItemId() {
        return iItemId;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsUrl() {
        return sUrl;
    }

    public int getiType() {
        return iType;
    }
}
