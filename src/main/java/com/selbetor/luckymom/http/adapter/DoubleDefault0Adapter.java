package com.selbetor.luckymom.http.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Reads a JSON number or numeric string as Double; "" or any other value that is not a number
 * reads as 0.
 */
public class DoubleDefault0Adapter implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            return new BigDecimal(json.getAsString().trim()).doubleValue();
        } catch (RuntimeException e) {
            return 0d;
        }
    }
}
