/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.welverex.lrscada.mvp.model.entity;

public class MySettingVo {
}
