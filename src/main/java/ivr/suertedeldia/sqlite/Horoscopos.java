package ivr.suertedeldia.sqlite;

/**
 * One row of the horoscope table: the text indexes of a sign for one day of the month.
 */
public class Horoscopos {
    private int intro, amor, salud, trabajo, dinero;

    public Horoscopos(int intro, int amor, int salud, int trabajo, int dinero) {
        this.intro = intro;
        this.amor = amor;
        this.salud = salud;
        this.trabajo = trabajo;
        this.dinero = dinero;
    }

    public int getIntro() {
        return intro;
    }
}
