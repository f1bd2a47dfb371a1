package unnamed;

public class Resampler {
    /**
     * This method resamples the audio samples in the input array from fs_in to fs_out, returning the result
     * in the output array.
     * @param fs_in sampling rate of the input array x
     * @param fs_out desired sampling rate of the output array y
     * @param x array of samples at input sampling rate fs_in
     * @return array of samples y at output sampling rate fs_out
     */
    public short[] resample (int fs_in, int fs_out, short[] x) {
        if(fs_in == fs_out) return x;
        int length_out = Math.round(x.length/(float)fs_in*fs_out);
        float ratio = ( length_out /(float)x.length);
        short[] y = new short[length_out];
        for(int o_i=0; o_i < length_out; o_i++) {
            float i_i = o_i/ratio;
            int i_i_int = (int)i_i;
            int next_int = i_i_int+1<x.length?i_i_int+1:x.length-1;
            y[o_i] = (short)(x[i_i_int] + (x[next_int]-x[i_i_int])*(i_i-i_i_int));
        }
        return y;
    }
}
