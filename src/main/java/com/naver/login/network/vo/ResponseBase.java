/*
 * Fills an object's fields from a JSON object by walking its class chain up to ResponseBase, so
 * that ReflectionConstructor fills the fields of each class level in turn.
 */
package com.naver.login.network.vo;

import com.naver.login.network.parser.ReflectionConstructor;

import java.io.Serializable;

import org.json.JSONObject;

public class ResponseBase implements Serializable {

    public void fillFromJson(Class<?> clazz, JSONObject json) {
        if (clazz == ResponseBase.class) {
            ReflectionConstructor.fillFields(clazz, this, json);
        } else {
            // superclass fields are filled before the subclass's own fields
            fillFromJson(clazz.getSuperclass(), json);
            ReflectionConstructor.fillFields(clazz, this, json);
        }
    }
}
