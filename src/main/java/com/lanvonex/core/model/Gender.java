/*
 * Enumerates two genders, each pairing the string used in JSON with a label resource id, and
 * supplies Gson adapters that write and read that string.
 */
package com.lanvonex.core.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import app.config.PlayerMessages;

public enum Gender {
    FEMALE("female", PlayerMessages.gender_female),
    MALE("male", PlayerMessages.gender_male);

    public final String serialized;
    public final int resIdLabel;

    Gender(String serialized, int resIdLabel) {
        this.serialized = serialized;
        this.resIdLabel = resIdLabel;
    }

    /**
     * Linear scan with exact, case-sensitive matching; an unknown or null argument yields null
     * rather than an exception.
     */
    public static Gender find(String serialized) {
        for (Gender gender : Gender.values()) {
            if (gender.serialized.equals(serialized)) {
                return gender;
            }
        }

        return null;
    }

    public static class Serializer implements JsonSerializer<Gender> {
        @Override
        public JsonElement serialize(Gender src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            // Writes only the serialized string, e.g. MALE becomes "male", which find maps back to
            // the same constant.
            return new JsonPrimitive(src.serialized);
        }
    }

    public static class Deserializer implements JsonDeserializer<Gender> {
        @Override
        public Gender deserialize(JsonElement json, Type typeOfT,
                                  JsonDeserializationContext context) throws JsonParseException {

            // An unrecognised string deserializes to null, so a field of this type can end up
            // null.
            return Gender.find(json.getAsString());
        }
    }
}
