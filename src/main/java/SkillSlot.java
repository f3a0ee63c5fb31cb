/**
 * A skill by id. Skill 0 heals (attack base + bonus) * power / 10 HP for cost MP.
 */
public class SkillSlot {

    private static final int[] POWERS = {7};
    private static final int[] COSTS = {5};
    public int power;
    public int cost;

    public SkillSlot(int id) {
        power = POWERS[id];
        cost = COSTS[id];
    }
}
