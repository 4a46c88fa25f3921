/*
 * Immutable value holding three clock readings in milliseconds; equals, hashCode and toString each
 * cover all three longs.
 */
package unnamed;

public final class StartupTime
{
    public final long epochMillis;
    public final long elapsedRealtimeMillis;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptime)
    {
        this.epochMillis = epochMillis;
        this.elapsedRealtimeMillis = elapsedRealtime;
        this.uptimeMillis = uptime;
    }

    public final boolean equals(Object o)
    {
        if (o == this)
            {
                return true;
            }
        if (o instanceof StartupTime)
            {
                final StartupTime other = (StartupTime) o;

                return epochMillis == other.epochMillis &&
                        elapsedRealtimeMillis == other.elapsedRealtimeMillis &&
                        uptimeMillis == other.uptimeMillis;
            }

        return false;
    }

    public final int hashCode()
    {
        long epoch = epochMillis;
        long realTime = elapsedRealtimeMillis;
        long uptime = uptimeMillis;

        // Each long is folded to an int by xoring its high and low halves, then mixed with
        // multiplier 1000003. For example, epochMillis 1 gives 1 ^ 1000003 = 1000002, multiplied
        // by 1000003 before the next field is mixed in.
        return (((((int)(epoch ^ epoch >>> 32) ^ 1000003) * 1000003) ^
                (int)(realTime ^ realTime >>> 32)) * 1000003) ^
                (int)(uptime >>> 32 ^ uptime);
    }

    public final String toString()
    {
        // The middle value is labelled elapsedRealtime rather than by its field name; uptimeMillis
        // and the closing text are passed on to CursorUtils.appendAndBuild.
        return CursorUtils.appendAndBuild(new StringBuilder("StartupTime{epochMillis=").append(epochMillis)
                .append(", elapsedRealtime=").append(elapsedRealtimeMillis)
                .append(", uptimeMillis="), uptimeMillis, "}");
    }

}
