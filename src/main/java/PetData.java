/**
 * Text-key prefixes of the pets; "<prefix>.name" in the third text table is each one's name.
 * MapData.petStats column 0 holds a pet's place here plus 1.
 */
public class PetData {

    public static final String[] petNames = {
        "pet_Slime", "pet_Bat", "pet_Wolf", "pet_Crow"
    };
}
