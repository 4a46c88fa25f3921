/*
 * Runs one of three HTTP/2 connection jobs, picked by which constructor built the task. Modes 0
 * and 1 reach the connection through their target task's own target, so that owner must be a mode
 * 2 task. Mode 2 reads the preface, then reads frames until the reader reports none, and
 * afterwards closes the connection and the reader.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.ThreadPoolExecutor;
import com.google.android.exoplayer2.util.Util;

public final class Http2Task extends NamedRunnable
{
	// 0: hand a new stream to the listener, 1: acknowledge settings, 2: read frames
	public final int mode;
	public final Object target;
	public final Object payload;

	public Http2Task(Http2Task owner, Object[] args, Http2Stream stream)
	{
		super(0, "OkHttp %s stream %d", args);
		mode = 0;
		target = owner;
		payload = stream;
	}

	public Http2Task(Http2Task owner, Object[] args, DataHolder2 settings)
	{
		super(0, "OkHttp %s ACK Settings", args);
		mode = 1;
		target = owner;
		payload = settings;
	}

	public Http2Task(Http2Connection connection, Http2Reader reader)
	{
		super(0, "OkHttp %s", new Object[] {connection.connectionName});
		mode = 2;
		target = connection;
		payload = reader;
	}

	@Override
	public final void execute()
	{
		switch(mode)
		{
		case 0:
		{
			Http2Stream stream = (Http2Stream) payload;
			Http2Task owner = (Http2Task) target;
			try
			{
				((Http2Connection) owner.target).listener.onStream(stream);
				return;
			} catch(IOException e)
			{
				Platform.instance.log(4, "Http2Connection.Listener failure for " + ((Http2Connection) owner.target).connectionName, e);
				try
				{
					// A listener failure is logged and closes only that stream, with code 2; a
					// failure while closing is dropped.
					stream.close(2);
					return;
				} catch(IOException ignored)
				{
					return;
				}
			}
		}
		case 1:
		{
			Http2Task owner = (Http2Task) target;

			try
			{
				((Http2Connection) owner.target).writer.ackSettings((DataHolder2) payload);
				return;
			} catch(IOException e)
			{
				Http2Connection connection = (Http2Connection) owner.target;
				ThreadPoolExecutor executor = Http2Connection.executor;
				// A failed acknowledgement fails the whole connection.
				connection.failConnection();
				return;
			}
		}
		default:
		{
			Http2Reader reader = (Http2Reader) payload;
			Http2Connection connection = (Http2Connection) target;
			try
			{
				reader.readPreface(this);

				while(reader.nextFrame(false, this))
				{
				}
			} catch(IOException e)
			{
				try
				{
					// I/O errors close with codes 2 and 2; other throwables use 3 and 3 and are
					// rethrown once the reader is closed.
					connection.close(2, 2);
				} catch(IOException ignored)
				{
				}

				Util.closeQuietly(reader);
				return;
			} catch(Throwable t)
			{
				try
				{
					connection.close(3, 3);
				} catch(IOException ignored)
				{

				}

				Util.closeQuietly(reader);
				throw t;
			}

			try
			{
				// Reached when nextFrame returns false, closing with codes 1 and 6.
				connection.close(1, 6);
			} catch(IOException ignored)
			{
			}

			Util.closeQuietly(reader);
			return;
		}
		}
	}
}
