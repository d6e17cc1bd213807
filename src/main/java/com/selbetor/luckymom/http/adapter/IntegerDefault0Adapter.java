package com.selbetor.luckymom.http.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Reads a JSON number or numeric string as Integer; "" or any other value that is not a number
 * reads as 0.
 */
public class IntegerDefault0Adapter implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return new BigDecimal(json.getAsString().trim()).intValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
