package ivr.suertedeldia.sqlite;

/**
 * One row of the horoscope table, as Fragment2 reads it: the index of the day's intro text.
 */
public class Horoscopos {
    private int intro;

    public Horoscopos(int intro) {
        this.intro = intro;
    }

    public int getIntro() {
        return intro;
    }
}
