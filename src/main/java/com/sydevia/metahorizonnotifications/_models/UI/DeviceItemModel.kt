/*
 * UI model for a Bluetooth device entry that implements Parcelable by hand. writeToParcel and the
 * nested Creator form a matched pair: both must handle the fields in the same order.
 */
package com.sydevia.metahorizonnotifications._models.UI

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import com.sydevia.metahorizonnotifications._models.DeviceStatus

data class DeviceItemModel(
    val deviceName : String,
    val deviceAddress: String,
    val deviceStatus : DeviceStatus,
    val device : BluetoothDevice
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here (name, address, status, device) is the order createFromParcel reads
     * them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceName)
        dest.writeString(deviceAddress)
        // The enum is stored by name, so valueOf on read throws IllegalArgumentException if the
        // constant is renamed.
        dest.writeString(deviceStatus.name)
        dest.writeParcelable(device, flags)
    }


    class Creator : Parcelable.Creator<DeviceItemModel> {
        /**
         * Each !! throws NullPointerException if the parcel holds a null for that field.
         */
        override fun createFromParcel(parcel: Parcel): DeviceItemModel {
            return DeviceItemModel(
                deviceName = parcel.readString()!!,
                deviceAddress = parcel.readString()!!,
                deviceStatus = DeviceStatus.valueOf(parcel.readString()!!),
                device = parcel.readParcelable<BluetoothDevice>(DeviceItemModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DeviceItemModel?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceItemModel> = Creator()
    }
}
