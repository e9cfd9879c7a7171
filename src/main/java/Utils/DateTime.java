package Utils;

import java.util.Date;

/** Fecha que la vista entrega a la lógica; GetDate la devuelve como java.util.Date. */
public class DateTime {
    private final Date fecha;

    public DateTime(Date fecha) {
        this.fecha = fecha;
    }

    /**
     * This returns the held Date itself, so a caller that changes it changes this value too.
     */
    public Date GetDate() {
        return fecha;
    }
}
