/*
 * One adapter class covers three JSON conversions chosen by mode, with delegate and cache holding
 * different objects per mode. Mode 0 writes a collection as a JSON array through a
 * RuntimeTypeAdapter and reads one back into a collection made by an ObjectConstructor. Mode 1
 * writes Date, Timestamp or java.sql.Date values as formatted strings, and reads them by trying
 * several DateFormats and then ISO 8601. Mode 2 maps enum constants to names, honoring
 * SerializedName values and alternates. Every read returns null, after consuming it with nextNull,
 * when peek() returns 9.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class MixedTypeAdapter extends TypeAdapter {

    /**
     * 0 for collections, 1 for dates and any other value for enums; it decides what both fields
     * hold.
     */
    public final int mode;

    /**
     * Holds a RuntimeTypeAdapter in mode 0, the requested date Class in mode 1 and the
     * name-to-constant map in mode 2.
     */
    public final Object delegate;

    /**
     * Holds the ObjectConstructor in mode 0, the DateFormat list in mode 1 and the
     * constant-to-name map in mode 2.
     */
    public final Object cache;

    public MixedTypeAdapter(Request request, Type type, TypeAdapter delegate, ObjectConstructor constructor) {
        this.mode = 0;
        this.delegate = new RuntimeTypeAdapter(request, delegate, type);
        this.cache = constructor;
    }

    public MixedTypeAdapter(Class enumType) {
        this.mode = 2;
        this.delegate = new HashMap<>();
        this.cache = new HashMap<>();
        try {
            for (Enum constant : (Enum[]) enumType.getEnumConstants()) {
                String name = constant.name();
                Field field = enumType.getField(name);
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                // Alternates go only into the read map, so with value "red" and alternate "r" both
                // strings read as the constant, but writes always emit "red".
                if (annotation != null) {
                    name = annotation.value();
                    String[] alternates = annotation.alternate();
                    for (String alternate : alternates) {
                        ((HashMap) delegate).put(alternate, constant);
                    }
                }
                ((HashMap) delegate).put(name, constant);
                ((HashMap) cache).put(constant, name);
            }
        } catch (NoSuchFieldException e) {
            // Each enum constant is a public field of its type, so the lookup by its own name is
            // treated as unable to fail.
            throw new AssertionError(e);
        }
    }

    public MixedTypeAdapter(int i, int i2, Class cls) {
        this.mode = 1;
        this.cache = new ArrayList();
        if (cls != Date.class && cls != java.sql.Date.class && cls != Timestamp.class) {
            throw new IllegalArgumentException(
                    "Date type must be one of " + Date.class + ", " + Timestamp.class + ", or " + java.sql.Date.class + " but was " + cls);
        }
        this.delegate = cls;
        // The US-locale format sits at index 0 and is the only one used for writing, so output
        // does not depend on the device locale; the later formats only widen what read accepts.
        Locale locale = Locale.US;
        ((ArrayList) this.cache).add(DateFormat.getDateTimeInstance(i, i2, locale));
        // The default-locale format is added only when that locale differs from US, so the list
        // holds no duplicate entry.
        if (!Locale.getDefault().equals(locale)) {
            ((ArrayList) this.cache).add(DateFormat.getDateTimeInstance(i, i2));
        }
        if (PlatformVersion.javaMajor >= 9) {
            ((ArrayList) this.cache).add(DialogParcelUtils.createDateFormat(i, i2));
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        switch (this.mode) {
            case 0:
                Collection<Object> collection = (Collection) value;
                if (collection == null) {
                    jsonWriter.nullValue();
                    return;
                }
                jsonWriter.beginArray();
                for (Object obj : collection) {
                    ((RuntimeTypeAdapter) this.delegate).write(jsonWriter, obj);
                }
                jsonWriter.endArray();
                return;
            case 1:
                Date date = (Date) value;
                if (date == null) {
                    jsonWriter.nullValue();
                    return;
                } else {
                    // DateFormat instances are not thread-safe, so every format and parse holds
                    // the list's lock.
                    synchronized (((ArrayList) this.cache)) {
                        jsonWriter.value(((DateFormat) ((ArrayList) this.cache).get(0)).format(date));
                    }
                    return;
                }
            default:
                Enum constant = (Enum) value;
                jsonWriter.value(constant == null ? null : (String) ((HashMap) this.cache).get(constant));
                return;
        }
    }

    @Override
    public final Object read(JsonReader jsonReader) throws MalformedURLException, UnknownHostException, JsonReadException {
        switch (this.mode) {
            case 0:
                if (jsonReader.peek() == 9) {
                    jsonReader.nextNull();
                    return null;
                }
                Collection collection2 = (Collection) ((ObjectConstructor) this.cache).construct();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    // Elements are read through the inner delegate directly, while writes go
                    // through the RuntimeTypeAdapter.
                    collection2.add(((RuntimeTypeAdapter) this.delegate).delegate.read(jsonReader));
                }
                jsonReader.endArray();
                return collection2;
            case 1:
                if (jsonReader.peek() == 9) {
                    jsonReader.nextNull();
                    return null;
                }
                String dateString = jsonReader.nextString();
                Date parsed;
                // Try each configured format first, then fall back to ISO 8601
                parsing:
                synchronized (((ArrayList) this.cache)) {
                    // The labeled break leaves the whole synchronized block on the first format
                    // that parses, skipping the ISO 8601 attempt; a ParseException just moves on
                    // to the next format.
                    for (Object format : (ArrayList) this.cache) {
                        try {
                            parsed = ((DateFormat) format).parse(dateString);
                        } catch (ParseException e) {
                            continue;
                        }
                        break parsing;
                    }
                    try {
                        parsed = ISO8601Utils.parse(dateString, new ParsePosition(0));
                    } catch (ParseException e2) {
                        // When neither the formats nor ISO 8601 can parse it, the raw string is
                        // reported in a JsonSyntaxException.
                        throw new JsonSyntaxException(dateString, e2);
                    }
                }
                // The parsed Date is converted through its epoch milliseconds to the class chosen
                // at construction.
                Class cls = (Class) this.delegate;
                if (cls == Date.class) {
                    return parsed;
                }
                if (cls == Timestamp.class) {
                    return new Timestamp(parsed.getTime());
                }
                if (cls == java.sql.Date.class) {
                    return new java.sql.Date(parsed.getTime());
                }
                // Unreachable, since the constructor rejects any other class.
                throw new AssertionError();
            default:
                if (jsonReader.peek() == 9) {
                    jsonReader.nextNull();
                    return null;
                }
                // A name not in the map reads as null rather than failing.
                return ((HashMap) this.delegate).get(jsonReader.nextString());
        }
    }

    public final String toString() {
        switch (this.mode) {
            case 1:
                // The description shows the pattern of the US format used for writing, or that
                // format's class name when it is not a SimpleDateFormat.
                DateFormat dateFormat = (DateFormat) ((ArrayList) this.cache).get(0);
                if (dateFormat instanceof SimpleDateFormat) {
                    return "DefaultDateTypeAdapter(" + ((SimpleDateFormat) dateFormat).toPattern() + ")";
                }
                return "DefaultDateTypeAdapter(" + dateFormat.getClass().getSimpleName() + ")";
            default:
                return super.toString();
        }
    }
}
