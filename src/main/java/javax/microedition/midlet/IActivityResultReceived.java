package javax.microedition.midlet;

import android.content.Intent;

/** Receives the results of activities started for a picture (1: camera capture, 3: gallery pick). */
public interface IActivityResultReceived
{
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onActivityResultSelectImage(int requestCode, int resultCode, Intent data);
}
