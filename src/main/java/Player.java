/**
 * The player, held in static fields.
 */
public class Player {

    public static int level;
    public static int exp;
    public static int job;
    public static int maxHp;
    public static int hp;
    public static int maxMp;
    public static int mp;
    // the five attributes the status screen raises
    public static int strength;
    public static int stamina;
    public static int agility;
    public static int intellect;
    public static int spirit;
    public static int statPoints;
    public static int kills;
    public static int score;
    public static int gold;
    public static int playTime;
    // derived by updateStats
    public static int attackBase;
    public static int defenseBase;
    public static int magicBase;
    public static int speedBase;
    public static int attackPower;
    // summed from the equipped items by updateEquipment
    public static int attackBonus;
    public static int defenseBonus;
    public static int magicBonus;
    public static int speedBonus;
    public static int hpBonus;
    public static int strengthBonus;
    public static int agilityBonus;
    public static int staminaBonus;
    public static int intellectBonus;
    public static int spiritBonus;
    public static Item[] equipSlots;
    public static Item[] bagSlots;
    public static int maxSkills;
    public static int[] skillIds = {0};
    public static SkillSlot[] skillSlots;

    /**
     * Uses only level and attributes, with no equipment bonuses. At level 1 with every attribute
     * 5, all four bases are 11, attackPower is 22, maxHp is 75 and maxMp is 27.
     */
    public static void updateStats() {
        attackBase = level + strength * 2;
        defenseBase = level + stamina * 2;
        magicBase = level + intellect * 2;
        speedBase = level + agility * 2;
        attackPower = attackBase + speedBase;
        // hp and mp are not clamped to the new maxima here, so callers set them afterwards, as
        // newGame does.
        maxHp = 40 + level * 10 + stamina * 5;
        maxMp = 10 + level * 2 + spirit * 3;
    }

    public static void updateEquipment() {
        // sum follows bonus order 0-9: attack, defense, magic, speed and HP, then strength to
        // spirit. Each equip slot must hold an Item, with type 0 for an empty one.
        int[] sum = new int[10];
        for (int i = 0; i < equipSlots.length; i++) {
            // A sword with bonuses[0] = 3 and bonuses[10] = 2 adds 5 to attackBonus.
            for (int b = 0; b < 14; b++) {
                // Socket bonuses 10-13 add to the same stats as base bonuses 0-3.
                sum[b < 10 ? b : b - 10] += equipSlots[i].bonuses[b];
            }
        }
        // The totals replace the old values rather than add to them, so each call reflects only
        // the current slots.
        attackBonus = sum[0];
        defenseBonus = sum[1];
        magicBonus = sum[2];
        speedBonus = sum[3];
        hpBonus = sum[4];
        strengthBonus = sum[5];
        agilityBonus = sum[6];
        staminaBonus = sum[7];
        intellectBonus = sum[8];
        spiritBonus = sum[9];
    }
}
