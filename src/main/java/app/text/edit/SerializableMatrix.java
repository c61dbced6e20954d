/*
 * Makes an android.graphics.Matrix usable with Java serialization. Its nine values are written as
 * one float array after the default fields, and restored with setValues on reading.
 */
package app.text.edit;

import android.graphics.Matrix;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializableMatrix extends Matrix implements Serializable {
    private void readObject(ObjectInputStream ois) throws Exception, ClassNotFoundException {
        ois.defaultReadObject();
        // Reads back the array that writeObject wrote, so the two methods must keep the same
        // order.
        super.setValues((float[]) ois.readObject());
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // the nine matrix values are stored as one float array
        float[] matrixFloat = new float[9];
        super.getValues(matrixFloat);
        out.writeObject(matrixFloat);
    }
}
