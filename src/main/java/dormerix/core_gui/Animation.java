package dormerix.core_gui;

import java.io.DataInputStream;

/**
 * One animated value of a control: keys (time in ms, value) read from a view, baked into a value
 * per 33.33 ms frame, linear between keys.
 */
public class Animation
{
    public int m_nLastKeyTimeInMs = 0;

    public float m_arrValues[] = new float[1];

    /**
     * Reads an int key count, then per key an int time in ms and a float value. A failed read
     * leaves one value of 0 and returns false.
     */
    public boolean loadFrom(DataInputStream dis)
    {
        boolean z = true;
        int nKeys = 0;
        int arrTimes[] = new int[0];
        float arrKeys[] = new float[0];
        try
        {
            nKeys = dis.readInt();
            arrTimes = new int[nKeys];
            arrKeys = new float[nKeys];
            for(int i = 0; i < nKeys; i++)
            {
                arrTimes[i] = dis.readInt();
                arrKeys[i] = dis.readFloat();
            }
        } catch(Exception e)
        {
            nKeys = 0;
            z = false;
        }
        // The last key's time sets the length, so keys must be sorted by time.
        m_nLastKeyTimeInMs = nKeys > 0 ? arrTimes[nKeys - 1] : 0;
        // One value per 33.33 ms frame, both ends included: a last key at 1000 ms gives 30 + 1 =
        // 31 frames.
        m_arrValues = new float[(int)(m_nLastKeyTimeInMs / 33.33F) + 1];
        int nKey = 0;
        // With no keys the single value stays 0.
        for(int f = 0; f < m_arrValues.length && nKeys > 0; f++)
        {
            float t = f * 33.33F;
            // Moves to the last key at or before t; t only grows, so nKey never goes back.
            while(nKey < nKeys - 1 && arrTimes[nKey + 1] <= t)
                nKey++;
            // Before the first key or after the last, the value holds. Keys 0 ms = 0 and 100 ms =
            // 10 give 3.333 at frame 1 (33.33 ms).
            if(nKey == nKeys - 1 || t <= arrTimes[nKey])
                m_arrValues[f] = arrKeys[nKey];
            else
                m_arrValues[f] = arrKeys[nKey] + (arrKeys[nKey + 1] - arrKeys[nKey]) * (t - arrTimes[nKey]) / (arrTimes[nKey + 1] - arrTimes[nKey]);
        }
        return z;
    }
}
