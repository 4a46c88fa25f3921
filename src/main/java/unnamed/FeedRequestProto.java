/*
 * A protobuf-lite style message holding scalar fields, a byte key, a name and several repeated
 * lists. Scalar setters are static; each stores its value and sets that field's bit in bitField.
 * List adders first replace an immutable list with a mutable copy, so the shared empty defaults
 * are never changed. dynamicMethod is the switch the base class calls for the initialization flag,
 * message info, new instances, builders and the default instance. The static block creates
 * DEFAULT_INSTANCE and registers it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class FeedRequestProto extends ProtoMessageBase {
    private static final FeedRequestProto DEFAULT_INSTANCE;
    /**
     * Starts at 2; the default branch of dynamicMethod sets it to 0 or 1.
     */
    private byte memoizedIsInitialized = 2;
    /**
     * Presence bits: 1 key, 2 name, 4 ratio, 8 weight, 0x10 timestamp, 0x20 count, 0x40 limit,
     * 0x80 enabled, 0x100 updatedAt; the lists have no bit.
     */
    private int bitField;
    private long timestamp;
    private ProtoBytes key;
    private String name;
    private ProtoList entries;
    private ProtoList items;
    private ProtoIntList ids;
    private Marker scores;
    private ProtoList options;
    private int count;
    private int limit;
    private boolean enabled;
    private long updatedAt;
    private double ratio;
    private float weight;

    /**
     * Every reference field starts at a shared empty value, so the getters do not return null on a
     * fresh message.
     */
    public FeedRequestProto(){
        key = ProtoBytes.EMPTY;
        name = "";
        items = ProtoArrayList.EMPTY;
        entries = ProtoArrayList.EMPTY;
        options = ProtoArrayList.EMPTY;
        scores = ProtoLongArrayList.EMPTY;
        ids = ProtoIntArrayList.EMPTY;
    }

    public static FeedRequestProto getDefaultInstance(){
        return DEFAULT_INSTANCE;
    }

    public final ProtoBytes getKey(){
        return key;
    }

    public static void setKey(FeedRequestProto request, LiteralBytes value){
        request.bitField |= 1;
        request.key = value;
    }

    public final long getTimestamp(){
        return timestamp;
    }

    public static void setTimestamp(FeedRequestProto request, long value){
        request.bitField |= 0x10;
        request.timestamp = value;
    }

    public final int getCount(){
        return count;
    }

    public static void setCount(FeedRequestProto request, int value){
        request.bitField |= 0x20;
        request.count = value;
    }

    public final int getLimit(){
        return limit;
    }

    public static void setLimit(FeedRequestProto request, int value){
        request.bitField |= 0x40;
        request.limit = value;
    }

    public final boolean isEnabled(){
        return enabled;
    }

    public static void setEnabled(FeedRequestProto request, boolean value){
        request.bitField |= 0x80;
        request.enabled = value;
    }

    public final ProtoList getItemsList(){
        return items;
    }

    /**
     * When the current list is not mutable, as with the shared EMPTY default, a mutable copy
     * replaces it first; later calls reuse that copy.
     */
    public static void addAllItems(FeedRequestProto request, List values){
        ProtoList item;
        item = request.items;
        if (!((ProtoAbstractList) item).isMutable){
            request.items = ProtoMessageBase.mutableCopy(item);
        }
        ProtoMessageLite.addAll(values,request.items);
    }

    public final int getEntriesCount(){
        return entries.size();
    }

    public final ProtoList getEntriesList(){
        return entries;
    }

    /**
     * Uses the same copy-on-first-write step as the bulk adders, then appends one element.
     */
    public static void addEntry(FeedRequestProto request, ProtoSettings value){
        ProtoList item;
        item = request.entries;
        if (!((ProtoAbstractList) item).isMutable){
            request.entries = ProtoMessageBase.mutableCopy(item);
        }
        request.entries.add(value);
    }

    public final String getName(){
        return name;
    }

    public static void setName(FeedRequestProto request, String value){
        request.bitField |= 2;
        request.name = value;
    }

    public final ProtoList getOptionsList(){
        return options;
    }

    public static void addAllOptions(FeedRequestProto request, List values){
        ProtoList item;
        item = request.options;
        if (!((ProtoAbstractList) item).isMutable){
            request.options = ProtoMessageBase.mutableCopy(item);
        }
        ProtoMessageLite.addAll(values,request.options);
    }

    public final Marker getScoresList(){
        return scores;
    }

    /**
     * Builds a mutable long list directly: capacity 10 when empty, otherwise double the size, so
     * size 6 gives capacity 12. If doubling overflows int it turns negative, falls below size, and
     * the method throws IllegalArgumentException.
     */
    public static void addAllScores(FeedRequestProto request, List values){
        Marker s = request.scores;
        if (!((ProtoAbstractList) s).isMutable){
            int size = ((ProtoLongArrayList) s).size;
            int newCapacity = size == 0? 10 : size + size;
            if (newCapacity < size) {
                throw new IllegalArgumentException();
            }
            request.scores = new ProtoLongArrayList(Arrays.copyOf(((ProtoLongArrayList) s).array, newCapacity), ((ProtoLongArrayList) s).size, true);
        }
        ProtoMessageLite.addAll(values, request.scores);
    }

    public final ProtoIntList getIdsList(){
        return ids;
    }

    /**
     * Same copy-and-grow rule as addAllScores, for the int list.
     */
    public static void addAllIds(FeedRequestProto request, List values){
        ProtoIntList s = request.ids;
        if (!((ProtoAbstractList) s).isMutable){
            int size = ((ProtoIntArrayList) s).size;
            int newCapacity = size == 0? 10 : size + size;
            if (newCapacity < size) {
                throw new IllegalArgumentException();
            }
            request.ids = new ProtoIntArrayList(Arrays.copyOf(((ProtoIntArrayList) s).array, newCapacity), ((ProtoIntArrayList) s).size, true);
        }
        ProtoMessageLite.addAll(values, request.ids);
    }

    public final long getUpdatedAt(){
        return updatedAt;
    }

    public static void setUpdatedAt(FeedRequestProto request, long value){
        request.bitField |= 0x100;
        request.updatedAt = value;
    }

    public final double getRatio(){
        return ratio;
    }

    public static void setRatio(FeedRequestProto request, double value){
        request.bitField |= 4;
        request.ratio = value;
    }

    public final float getWeight(){
        return weight;
    }

    public static void setWeight(FeedRequestProto request, float value){
        request.bitField |= 8;
        request.weight = value;
    }

    public static WrapperHolder newBuilder(){
        // Passing 5 lands on case 4 of the switch, which wraps DEFAULT_INSTANCE in a new
        // WrapperHolder.
        return (WrapperHolder) (ProtoBuilderBase) DEFAULT_INSTANCE.dynamicMethod(5, null);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoMessageBase arg) {
        // Switches on methodToInvoke minus 1: 1 returns the memoized flag, 3 builds message info,
        // 4 a new message, 5 a builder, 6 the default instance. 2 and any other value take the
        // default branch.
        switch (methodToInvoke - 1){
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] sparseReferences = {"", "", "", "", "", "", "", "", "", "", ProtoEntry.class, "", ProtoSettings.class, "", "", "", ""};
                FeedRequestProto base = DEFAULT_INSTANCE;
                return new ProtoRawMessageInfo(base, "", sparseReferences);
            case 3:
                return new FeedRequestProto();
            case 4:
                return new WrapperHolder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // A null arg stores 0 and a non-null arg stores 1; the branch always returns null.
                memoizedIsInitialized = (arg == null ? (byte)0 : (byte)1);
                return null;
        }
    }

    static {
        FeedRequestProto message = new FeedRequestProto();
        DEFAULT_INSTANCE = message;

        // Registration lets the base class look up the default instance by class.
        ProtoMessageBase.registerDefaultInstance(FeedRequestProto.class, DEFAULT_INSTANCE);
    }
}
