package util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Formato de importes: dos decimales y separador de miles "," sea cual sea el locale de la máquina. */
public class Gutil {

    /** "1250.5" da "1,250.50". */
    public String FormatMoney(String importe) {
        // US symbols fix '.' as the decimal mark and ',' for grouping. DecimalFormat rounds
        // HALF_EVEN by default, so "1.005" gives "1.00".
        DecimalFormat formato = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return formato.format(new BigDecimal(importe));
    }

    /** Quita el formato de FormatMoney para que new BigDecimal lo lea: "1,300.75" da "1300.75". */
    public String QuitarFormatNumer(String importe) {
        // Only commas are removed. A null argument throws NullPointerException.
        return importe.replace(",", "");
    }
}
