package com.selbetor.luckymom.http.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Reads a JSON number or numeric string as Long; "" or any other value that is not a number
 * reads as 0.
 */
public class LongDefault0Adapter implements JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return new BigDecimal(json.getAsString().trim()).longValue();
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
