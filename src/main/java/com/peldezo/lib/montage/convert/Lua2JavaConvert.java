/*
 * Converts between JSON text and the library's Java beans through one shared Gson instance.
 * Parsing produces montage results, shot lists, typed lists and domain tags. Serializing turns a
 * media bean, or any list, map or object, into JSON. Every method is static and holds no state
 * apart from that Gson.
 */
package com.peldezo.lib.montage.convert;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.peldezo.lib.montage.bean.AllShotResult;
import com.peldezo.lib.montage.bean.MediaBean;
import com.peldezo.lib.montage.bean.MontageResult;
import com.peldezo.lib.montage.bean.java.LDomainTag;
import com.peldezo.lib.montage.bean.lua.MShotItem;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Lua 数据转化成 Java
 */
public class Lua2JavaConvert {

    /**
     * One Gson reused by every conversion instead of building one per call.
     */
    private static Gson gson = new Gson();

    /**
     * Java 调取lua 以后经过 再这里转化成Java java数据 ---> lua数据 luaResult ---> jso数据 ---> java数据
     * @param luaResult
     * @return
     */
    public static MontageResult convert2Java(String luaResult) {
        return gson.fromJson(luaResult, MontageResult.class);
    }

    public static AllShotResult convert2ShotItemList(String toggleResult) {
        // The anonymous TypeToken subclass keeps the full List<MShotItem> type, so each element is
        // built as an MShotItem; a null or empty string makes Gson return null, leaving shotItems
        // null.
        List<MShotItem> shotItems = gson.fromJson(toggleResult, new TypeToken<List<MShotItem>>() {
        }.getType());
        AllShotResult allShotResult = new AllShotResult();
        allShotResult.shotItems = shotItems;
        return allShotResult;
    }


    public static <T> List<T> convert2JavaList(String json) {
        Type type = new TypeToken<List<T>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    public static <T> List<T> convert2JavaList(String json, Class<T> clazz) {
        // Builds the runtime type List<clazz>, e.g. List<LDomainTag> for LDomainTag.class, so each
        // element is parsed into that class.
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return gson.fromJson(json, type);
    }

    /**
     * 将json数据转化成标签数据
     * @param json
     * @return
     */
    public static LDomainTag convert2DomainTag(String json) {
        return gson.fromJson(json, LDomainTag.class);
    }


    /**
     * 将媒体数据转化成json, 时长以秒为单位
     * @param mediaBean
     * @return
     */
    public static String convert2MediaJson(MediaBean mediaBean) {
        JsonObject jsonObject = new JsonObject();
        // Uses the material ID when present and otherwise the file URI string, so media without a
        // material still get an id.
        jsonObject.addProperty("id", TextUtils.isEmpty(mediaBean.getMaterialId()) ? mediaBean.getFileUri().toString() : mediaBean.getMaterialId());
        jsonObject.addProperty("type", mediaBean.isVideo() ? 2 : 1);
        jsonObject.addProperty("creationDate", new Long(mediaBean.getCreateTime()));
        jsonObject.addProperty("pixelWidth", new Integer(mediaBean.getWidth()));
        jsonObject.addProperty("pixelHeight", new Integer(mediaBean.getHeight()));
        // Duration is held in milliseconds and written in seconds: 2500 becomes 2.5.
        jsonObject.addProperty("duration", new Float(mediaBean.getDuration() * 1.0f / 1000f));
        return jsonObject.toString();
    }

    public static <V> String toJson(List<V> data) {
        return gson.toJson(data);
    }

    public static <K, V> String toJson(Map<K, V> map) {
        return gson.toJson(map);
    }

    public static <T> String toJson(T data) {
        return gson.toJson(data);
    }

}
