/*
 * Holds the settings of one animation (frame interval, location values, frame image names,
 * background alpha, image and colour, and an int source flag) and streams them field by field
 * through Externalizable.
 */
package com.DorvaZo.sdk;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

 class AnimatAttri implements Externalizable 
 {	
	public  int interval = 100;
	public  List<Integer> location = new ArrayList<Integer>();
	public  List<String> images = new ArrayList<String>();
	public  int bgAlpha = 0;
	public  String bgImage = null;
	public  List<Integer> bgColor = new ArrayList<Integer>();
	public int sdAnimateExist = 0;
	
	public AnimatAttri()
	{
		
	}
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// Fields must be read in exactly the order and types that writeExternal writes them;
		// changing one side without the other misreads the stream.
		interval = in.readInt();
		location = (List<Integer>) in.readObject();
		images = (List<String>)in.readObject();
		bgAlpha = in.readInt();
		bgImage = (String)in.readObject();
		bgColor = (List<Integer>)in.readObject();
		sdAnimateExist = in.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException 
	{
		out.writeInt(interval);
		out.writeObject(location);
		out.writeObject(images);
		out.writeInt(bgAlpha);
		out.writeObject(bgImage);
		out.writeObject(bgColor);
		out.writeInt(sdAnimateExist);
	}
	
}
