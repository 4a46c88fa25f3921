/*
 * Gson adapter that builds a Format from a JSON object's "id" string, setting both formatId and a
 * numeric formatCode that Format later writes to a Parcel.
 */
package com.brivavan.mobile.android.mediaconsole.thunder.framework;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonElement;

public class ContentFormatAdapter implements JsonSerializer,
		JsonDeserializer {

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc,
                           JsonSerializationContext context) {

		Format m_format = (Format) src;
		
		return null;
	}

	@Override
	public Object deserialize(JsonElement json, Type typeOfT,
                              JsonDeserializationContext context) {

		Format format = new Format();
		String formatId;
		
		// A non-object element or a missing id throws inside this block; the failure is swallowed
		// and a Format with null formatId and code 0 is returned.
		try {
			formatId = json.getAsJsonObject().get("id").getAsString();
			
			
			// The id is stored before matching, so an unrecognised id is kept with formatCode left
			// at 0.
			format.formatId = formatId;
			
			// Matching ignores case, so "EBOOK-EPUB" also gives code 6.
			if (formatId.equalsIgnoreCase("ebook-epub-adobe")) {
				format.formatCode = 5;
			}
			else if (formatId.equalsIgnoreCase("ebook-epub")) {
				format.formatCode = 6;
			}
		}
		catch(Throwable t) {
			
		}
		
		return format;
	}

}
