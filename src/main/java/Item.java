import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One item. type 0 is an empty slot; 1-3, 4-5 and 6-7 are equipment for equip slots 0, 1 and 2;
 * 8-15 are other items and 17 the notebook. bonuses 0-4 are the base bonuses (attack, defense,
 * magic, speed, HP); 5-13 the socket bonuses (strength, agility, stamina, intellect, spirit,
 * attack, defense, magic, speed).
 */
public class Item {

    /**
     * The statusIcon frame of each bonus.
     */
    public static final int[] statIconIndex = {
        3, 1, 2, 4, 11, 5, 6, 7, 8, 9, 3, 1, 2, 4
    };
    public int type;
    public String prefix;
    public String name;
    /**
     * Column of the item's picture in equip.png, from 1.
     */
    public int column;
    public int[] bonuses = new int[14];
    /**
     * The extra bonus the item has of its own: listed first in the item picture and marked with
     * no socket stone. 0 for none.
     */
    public int innateBonus;

    public void writeTo(DataOutputStream out) throws IOException {
        out.writeByte(type);
        out.writeUTF(prefix == null ? "" : prefix);
        out.writeUTF(name == null ? "" : name);
        out.writeByte(column);
        for (int i = 0; i < bonuses.length; i++) {
            out.writeShort(bonuses[i]);
        }
        out.writeByte(innateBonus);
    }

    public void readFrom(DataInputStream in) throws IOException {
        type = in.readByte();
        prefix = in.readUTF();
        name = in.readUTF();
        column = in.readByte();
        for (int i = 0; i < bonuses.length; i++) {
            bonuses[i] = in.readShort();
        }
        innateBonus = in.readByte();
    }
}
