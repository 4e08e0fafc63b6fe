/*
 * Wraps one TCP client socket identified by mId and forwards connection events and received bytes
 * to DorvaZoGlobal.ms_c_GLView.socketMessage. Connect starts a reader thread that opens the socket
 * and reports event 1. It then reports each chunk of up to 16 KB as event 2, event 3 at end of
 * stream and event 0 on any exception. Send writes on the caller's thread through the stored
 * output stream. isClosed gates every event and also tells Connect that the reader thread has
 * started.
 */
package com.DorvaZo.sdk;

import android.os.SystemClock;

import com.DorvaZo.sdk.utils.DorvaZoLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class SocketCon 
{
    private Socket mClient = null;
    private OutputStream mOutput = null;
    private int mId = 0;
    private String mAddr;
    private int mPort;
    /**
     * While true, sendMessage drops events. The reader thread clears it as its first step.
     */
    private boolean isClosed = true;
    private boolean isRunning = false;

    private Thread thread = null;
    

    public SocketCon(int id)
    {
        mId = id;
        isClosed = true;
    }

    private void sendMessage(int event, byte[] data, int len)
    {
    	if (!isClosed)
        {
    		DorvaZoLog.d(DorvaZoLog.Tag.SOCKET, "sendMessage event:" + event);
            DorvaZoGlobal.ms_c_GLView.socketMessage(mId, event, data, len);
        }
    }

    /**
     * The reader clears this before delivering a chunk and spins until isReaded sets it. The same
     * buffer array goes to socketMessage and is refilled by the next read.
     */
    private boolean readed;
    public void isReaded()
    {
        readed = true;
    }

    public void Connect(String addr, int port) 
    {
        mAddr = addr;
        mPort = port;
        
        // A non-null thread means a connection is active, so a second Connect reports event 0
        // instead.
        if(thread == null)
        {
            thread = new Thread()
            {
                public void run()
                {
                    isClosed = false;
                    try 
                    {
                        mClient = new Socket(mAddr, mPort);
                        // The read timeout is 600000 ms, ten minutes; when it expires, read throws
                        // and the catch reports event 0.
                        mClient.setSoTimeout(600000);
                        if(mClient != null)
                        {
                            mOutput = mClient.getOutputStream();
                            sendMessage(1, null, 0);  //E_SOCKET_Connected
                            
                            if(mClient != null)
                            {
                                byte[] buffer = new byte[16*1024];
                                InputStream mRead = mClient.getInputStream();
                                while(mClient != null && mClient.isConnected() )
                                {
                                    int len = mRead.read(buffer);
                                    if(len == 0)
                                    {
                                        SystemClock.sleep(1);
                                        continue;
                                    }
                                    // A negative length is end of stream; it leaves the loop and
                                    // leads to event 3.
                                    if(len < 0)
                                    {
                                        break;
                                    }
                                    readed = false;
                                    sendMessage(2, buffer, len);  //E_SOCKET_Received
                                    
                                    while(!readed)
                                    {
                                        try {
                                            sleep(1);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Sent before Close, because Close sets isClosed and would
                                // suppress this event.
                                sendMessage(3, null,0); //E_SOCKET_Disconnected
                                Close();
                              thread = null;
                            }
                        }
                    } 
                    catch(Exception e1)
                    {
                        e1.printStackTrace();
                        sendMessage(0, null,0); //E_SOCKET_Error 
                        thread = null;
                    }
                }
            };
            
            thread.start();
            // Connect returns once the reader thread has started, not once the socket is
            // connected.
            while(isClosed)
            {
                SystemClock.sleep(1);
            }
        }
        else
        {
        	DorvaZoLog.e(DorvaZoLog.Tag.SOCKET, "socket is connected ,cant connected towice");
            sendMessage(0, null, 0);
        }
    }

    /**
     * Does nothing until the reader thread has obtained the output stream; a write failure reports
     * event 0.
     */
    public void Send(byte[] data)
    {
        try 
        {
            if(mOutput != null)
            {
                mOutput.write(data);
                mOutput.flush();
            }
        }
        catch (IOException e)
        {
            sendMessage(0, null,0); //E_SOCKET_Error
            e.printStackTrace();
        }
    }

    /**
     * isClosed makes repeat calls no-ops. Closing the socket makes a blocked read throw, but
     * isClosed is already true, so the resulting event 0 is dropped.
     */
    public void Close()
    {
        if (!isClosed)
        {
            isClosed = true;
            try 
            {
                if (mClient != null && mClient.isConnected())
                {
                    mClient.shutdownInput();
                    mClient.shutdownOutput();
                    mClient.close();
                    mClient = null;
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
