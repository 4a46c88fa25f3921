/*
 * Gson adapter that always reads with a fixed delegate but, when writing, may switch to the
 * adapter for the value's actual class. write uses the runtime class when the declared type is
 * Object, a type variable or a plain Class, and asks Gson for that class's adapter. It uses that
 * adapter unless it is reflective and the declared delegate is not.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.MalformedURLException;
import java.net.UnknownHostException;

public final class RuntimeTypeAdapter extends TypeAdapter {
    public final Type declaredType;
    public final TypeAdapter delegate;
    public final Gson factory;

    public RuntimeTypeAdapter(Gson request, TypeAdapter typeAdapter, Type type) {
        this.factory = request;
        this.delegate = typeAdapter;
        this.declaredType = type;
    }

    @Override
    public final Object read(JsonReader reader) throws MalformedURLException, UnknownHostException, MalformedJsonException {
        // Reading has no value to inspect yet, so it uses the declared delegate.
        return this.delegate.read(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        Type type = this.declaredType;
        TypeAdapter adapter = this.delegate;
        Type runtimeType;
        // Null values keep the declared type, so the declared delegate writes them.
        if (obj == null) {
            runtimeType = type;

        } else if (type == Object.class || (type instanceof TypeVariable) || (type instanceof Class)) {
            runtimeType = obj.getClass();

        } else {
            runtimeType = type;
        }
        // This is a reference comparison: when the declared type is already the runtime class,
        // e.g. a declared String holding a String, no lookup is made.
        if (runtimeType != type) {
            TypeAdapter delegate2 = this.factory.getAdapter(TypeToken.get(runtimeType));
            // prefer the declared adapter over a reflective one for the runtime type
            if (!(delegate2 instanceof ReflectiveTypeAdapterFactory.Adapter) || (adapter instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                adapter = delegate2;
            }
        }
        adapter.write(writer, obj);
    }
}
