/*
 * Creates a ResponseBase subclass by reflection through its no-argument constructor, private ones
 * included, and has fillFromJson populate it from the JSON text. Bad JSON or a missing constructor
 * throws.
 */
package com.naver.login.network.parser;

import com.naver.login.network.vo.ResponseBase;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public class ParsingFactory<T> {

    public static <R extends ResponseBase> R parse(Class<R> clazz, String json) throws Exception {
        Constructor<R> constructor = clazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        R result = constructor.newInstance();
        result.fillFromJson(clazz, new JSONObject(json));
        return result;
    }
}
