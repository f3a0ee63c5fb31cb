/*
 * Holds one record of /status_Data, read field by field from the shared stream. The record is four
 * signed bytes for the hit and focus rectangle relative to the panel, then a left and a right link
 * byte, then a label in DataInput's length-prefixed modified UTF-8.
 */
import java.io.DataInputStream;
import java.io.IOException;

public class StatusPanelEntry
{
    public final byte offsetX;
    public final byte offsetY;
    public final byte width;
    public final byte height;
    /**
     * -1 means no link. paintTooltip uses the links to choose which side the tooltip opens on.
     */
    public final byte leftLink;
    public final byte rightLink;
    public final String label;
    private final StatusPanel owner;
    
    public StatusPanelEntry(final StatusPanel owner, final DataInputStream dataInputStream) throws IOException {
        super();
        this.owner = owner;
        this.offsetX = dataInputStream.readByte();
        this.offsetY = dataInputStream.readByte();
        this.width = dataInputStream.readByte();
        this.height = dataInputStream.readByte();
        this.leftLink = dataInputStream.readByte();
        this.rightLink = dataInputStream.readByte();
        this.label = dataInputStream.readUTF();
    }
}
