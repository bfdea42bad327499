package e7

typealias M_2 = records.RecordMarker
typealias OptionsSource = records.RecordMarker
