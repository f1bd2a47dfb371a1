package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileStore {

    public void saveText(String content) throws IOException;

    public void saveBytes(byte[] content) throws IOException;

    public List<File> getAllFiles();

    public List<File> getFilesByGroup(int maxCount);

    public int getCount();

    public void deleteFiles(List<File> files);

    public boolean isFull();

    public void clear();

    boolean isWithinLimit(int currentLength, int MaxLength);

}
