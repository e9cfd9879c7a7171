/*
 * Holds one installment as the view fills it and LogCreditos writes it. The three Integer ids
 * together pick the row of the cuotas table, and the letter, due date and amount are the new
 * values. Every field starts as null until its setter is called.
 */
package sysgrif.ident.creditos;

import java.math.BigDecimal;

/** Datos de una cuota que la vista llena y LogCreditos graba. */
public class IdCreditos {
    /**
     * LogCreditos passes these three ids to setInt, which unboxes them, so all three must be set
     * before calling ActualizarCuotaCobranza.
     */
    private Integer id_cuotas, id_credito, id_sucursal_credito;
    private String nro_letra, fec_vencimiento;
    private BigDecimal imp_cuota;

    public Integer getId_cuotas() {
        return id_cuotas;
    }

    public void setId_cuotas(Integer id_cuotas) {
        this.id_cuotas = id_cuotas;
    }

    public Integer getId_credito() {
        return id_credito;
    }

    public void setId_credito(Integer id_credito) {
        this.id_credito = id_credito;
    }

    public Integer getId_sucursal_credito() {
        return id_sucursal_credito;
    }

    public void setId_sucursal_credito(Integer id_sucursal_credito) {
        this.id_sucursal_credito = id_sucursal_credito;
    }

    public String getNro_letra() {
        return nro_letra;
    }

    public void setNro_letra(String nro_letra) {
        this.nro_letra = nro_letra;
    }

    /** Texto de Timestamp, yyyy-mm-dd hh:mm:ss[.f...]. */
    public String getFec_vencimiento() {
        return fec_vencimiento;
    }

    /**
     * LogCreditos parses this with Timestamp.valueOf, so any other text, such as "20/03/2027",
     * throws IllegalArgumentException there.
     */
    public void setFec_vencimiento(String fec_vencimiento) {
        this.fec_vencimiento = fec_vencimiento;
    }

    public BigDecimal getImp_cuota() {
        return imp_cuota;
    }

    public void setImp_cuota(BigDecimal imp_cuota) {
        this.imp_cuota = imp_cuota;
    }
}
