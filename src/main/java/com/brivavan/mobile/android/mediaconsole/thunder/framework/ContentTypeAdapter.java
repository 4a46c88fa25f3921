/*
 * Gson adapter that maps a JSON object's "id" string to a MediaType constant, case-insensitively,
 * when deserializing.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import unnamed.MediaType;
import com.google.gson.JsonElement;

public class ContentTypeAdapter implements JsonSerializer,
		JsonDeserializer {

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc,
                           JsonSerializationContext context) {
		
		MediaType contentType = (MediaType) src;
		
		return null;
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {

		// This default is returned for an unknown id such as "podcast" and for any failure while
		// reading the element.
		MediaType contentType = MediaType.UnsupportedType;
		String contentValue = "";
		
		try {
			// The cast throws for a non-object element, and a missing id yields null and then a
			// NullPointerException; both are caught below.
			contentValue = ((JsonObject) json).get("id").getAsString();
			
			if (contentValue.equalsIgnoreCase("audiobook")) {
				contentType = MediaType.Audiobook;
			}
			else if (contentValue.equalsIgnoreCase("ebook")) {
				contentType = MediaType.eBook;
			}
			else if (contentValue.equalsIgnoreCase("video")) {
				// "VIDEO" also maps to VideoStreaming because the comparison ignores case.
				contentType = MediaType.VideoStreaming;
			} 
		}
		catch(Throwable t) {
			// The stack trace is printed, but the method still returns the default.
			t.printStackTrace();
		}
		
		return contentType;
	}

}
