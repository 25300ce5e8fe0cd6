package com.alnevel.media.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A user stored in the TUser table. An id of 0 lets SQLite assign a new key on insert.
 */
@Entity
public class TUser {
    /**
     * Set id back to 0 before inserting a copy, or the insert reuses the existing key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Each string column is stored as given, and null is allowed.
     */
    public String code;
    public String activationUsername;
    public String activationPassword;
    public String name;
    public String password;
    public String avatar;
    /**
     * Stored as given; this class puts no range on it.
     */
    public int type;

    public String getActivationPassword() {
        return activationPassword;
    }

    public String getActivationUsername() {
        return activationUsername;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public void setActivationPassword(String activationPassword) {
        this.activationPassword = activationPassword;
    }

    public void setActivationUsername(String activationUsername) {
        this.activationUsername = activationUsername;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }
}
