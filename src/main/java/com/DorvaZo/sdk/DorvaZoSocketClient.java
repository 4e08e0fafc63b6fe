/*
 * Keeps up to eight socket connections in slots indexed by the caller's port number and passes
 * socket events on to native code. Construction sets up the native side, and finalization tears it
 * down. Incoming events go through SocketMessage, which forwards them only while that port's slot
 * is occupied.
 */
package com.DorvaZo.sdk;

public class DorvaZoSocketClient 
{
    /**
     * The port argument indexes this array directly, so valid ports are 0 to 7. Any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private SocketCon[] mSocketCon = new SocketCon[8];
	
    public DorvaZoSocketClient()
    {
    	SocketInitJni();
    }

    protected void finalize() 
    {
    	SocketUninitJni();
    }
    
    public void Connect(int port, String ip, int connport)
    {
        // Overwrites whatever connection the slot held before.
        mSocketCon[port] = new SocketCon(port);
        mSocketCon[port].Connect(ip, connport);
    }
    
    public void Send(int port, byte[] Buf)
    {
        if(mSocketCon[port] != null)
        {
        	mSocketCon[port].Send(Buf);
        }
    }
    
    public void Close(int port)
    {
        if(mSocketCon[port] != null)
        {
            mSocketCon[port].Close();
            // With the slot cleared, later Send and SocketMessage calls for this port do nothing
            // until Connect runs again.
            mSocketCon[port] = null;
        }
    }
    
    public void SocketMessage(int port, int state, byte[] buf, int len)
    {
        if(mSocketCon[port] != null)
        {
    	    SocketMessageJni(port, state, buf, len);
        }
    
        // State 2 additionally calls isReaded on the connection, after the native handler has run.
        if((state == 2) && (mSocketCon[port] != null))
        {
            mSocketCon[port].isReaded();
        }
    }

    public native void SocketInitJni();
    public native void SocketUninitJni();
    public native void SocketMessageJni(int port, int state, byte[] buf, int len);
}
