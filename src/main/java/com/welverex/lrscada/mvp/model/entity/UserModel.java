/*
 * Keeps user data in five public String fields with no accessors, and is Serializable.
 */
package com.welverex.lrscada.mvp.model.entity;

import java.io.Serializable;

public class UserModel implements Serializable {

    public String phone;
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;

    /**
     * Returns every field in quotes, e.g. UserModel{phone='123', userId='null', ...} when userId
     * is unset.
     */
    @Override
    public String toString() {
        return "UserModel{" +
                "phone='" + phone + '\'' +
                ", userId='" + userId + '\'' +
                ", userSig='" + userSig + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
